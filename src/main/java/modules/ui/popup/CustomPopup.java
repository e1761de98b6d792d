/*
 * Most setters write straight into the wrapped PopupWindow and return this so calls can be
 * chained. The dim settings are only stored and are read when the popup is shown. apply must run
 * after setup: it sets the transparent background and installs the dismiss handler that clears the
 * dim and then calls the user's listener. showAtLocation adds the dim to dimView's overlay, sized
 * to the view at that moment.
 */
package modules.ui.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through chained calls; while it shows, it can dim a given view.
 */
public class CustomPopup {
    public PopupWindow popupWindow = new PopupWindow();
    /**
     * The dim is drawn only when this is true and dimView is set. With dimValue left at 0 it is
     * fully transparent.
     */
    public boolean backgroundDimEnable;
    public float dimValue;
    public int dimColor = Color.BLACK;
    public ViewGroup dimView;
    public PopupWindow.OnDismissListener onDismissListener;

    public static CustomPopup create() {
        return new CustomPopup();
    }

    public CustomPopup setContentView(View contentView) {
        popupWindow.setContentView(contentView);
        return this;
    }

    /**
     * Focusable, and a tap outside closes it.
     */
    public CustomPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        return this;
    }

    public CustomPopup setInputMethodMode(int mode) {
        popupWindow.setInputMethodMode(mode);
        return this;
    }

    public CustomPopup setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
        return this;
    }

    public CustomPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public CustomPopup setClippingEnable(boolean enable) {
        popupWindow.setClippingEnabled(enable);
        return this;
    }

    /**
     * How dark the dim is, from 0 (none) to 1 (the dim colour itself).
     */
    public CustomPopup setDimValue(float value) {
        // The value becomes the drawable's alpha as 255 times value; for example, 0.4 gives 102.
        dimValue = value;
        return this;
    }

    /**
     * Its size is read when the popup is shown, so it must already be laid out by then.
     */
    public CustomPopup setDimView(ViewGroup view) {
        dimView = view;
        return this;
    }

    public CustomPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    public CustomPopup setHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    public CustomPopup setWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public CustomPopup setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
        return this;
    }

    /**
     * Ends the setup: closing the popup lifts the dim, then calls the dismiss listener.
     */
    public CustomPopup apply() {
        // A background is what lets a tap outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without apply this handler is never installed, and the dim stays after the popup closes.
        // The user's listener is read when the popup closes, so setOnDismissListener can be called
        // before or after apply.
        popupWindow.setOnDismissListener(() -> {
            if (dimView != null) {
                // clear removes every drawable on dimView's overlay, not only the dim added here.
                dimView.getOverlay().clear();
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        return this;
    }

    public CustomPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        // The dim lies on the overlay, above all of dimView's children. A later change in the
        // view's size is not followed.
        if (backgroundDimEnable && dimView != null) {
            ColorDrawable dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            // Truncated toward zero: a value of 0.5 gives 127.5, which becomes 127.
            dim.setAlpha((int) (255 * dimValue));
            dimView.getOverlay().add(dim);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
