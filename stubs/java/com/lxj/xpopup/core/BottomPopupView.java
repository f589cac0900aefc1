// Stand-in for the XPopup library, which no registry serves: a popup whose layout sits at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        // Unlike XPopup, there is no slide-up or drag-to-dismiss.
        super(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
