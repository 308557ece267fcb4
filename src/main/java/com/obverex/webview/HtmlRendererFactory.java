/*
 * Each call to a creates a new HtmlRenderer bound to the given core object.
 */
package com.obverex.webview;

import com.gameley.templatesdk.re.core.j;
import com.gameley.templatesdk.re.core.k;
import com.gameley.templatesdk.re.core.l;

public final class HtmlRendererFactory implements k {
    @Override
    public final j a(l core) {
        return new HtmlRenderer(core);
    }
}
