/*
 * Reads a group's JSON resource on every call, substitutes placeholder text, parses the result and
 * returns one named template as a string. Nothing is cached, so each call reads and parses the
 * whole group again.
 */
package com.obverex.core.template;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's templates, by group: the resource <group>.json beside this class holds each template
 * of the group by name. Fields "__name__" in a template take the caller's values.
 */
public final class TemplateManager {

    private static final TemplateManager INSTANCE = new TemplateManager();

    private TemplateManager() {
    }

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The template's JSON with the extra fields filled in. One layout serves every style id here;
     * a style shows through the extra fields.
     */
    public String getTemplate(String group, String name, String styleId, Map<String, String> extraFields)
            throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A relative resource name resolves against this class's package, so the group file must
        // sit in the same package path.
        try (InputStream in = TemplateManager.class.getResourceAsStream(group + ".json")) {
            if (in == null) {
                throw new IOException("no template group " + group);
            }
            byte[] buffer = new byte[4096];
            // Reads in 4 KB blocks until -1 and copies only n bytes each time, since a read may
            // fill just part of the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        // Plain text replacement before parsing: each key is replaced everywhere it occurs, in the
        // map's iteration order, so a value that contains another key or a quote changes later
        // replacements or the JSON itself; a null value throws.
        for (Map.Entry<String, String> field : extraFields.entrySet()) {
            text = text.replace(field.getKey(), field.getValue());
        }
        // getJSONObject throws JSONException when the group has no object under that name.
        return new JSONObject(text).getJSONObject(name).toString();
    }
}
