package com.obverex.compat;

import androidx.core.app.ActivityCompat;

/**
 * ActivityCompat 基类
 */
public abstract class ActivityCompatBase extends ActivityCompat {

}
