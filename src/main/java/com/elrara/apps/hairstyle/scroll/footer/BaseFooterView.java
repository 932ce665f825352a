/*
 * Abstract FrameLayout base that the footer views in this package extend; it adds only a
 * constructor that takes a context.
 */
package com.elrara.apps.hairstyle.scroll.footer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 加载底部View基类
 */
public abstract class BaseFooterView extends FrameLayout {

    public BaseFooterView(Context context) {
        super(context);
    }
}
