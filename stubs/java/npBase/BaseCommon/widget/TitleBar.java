// Stand-in for the maker's npBase library: the screens' title bar, a back icon on the left, the
// title in the middle and an icon or text action on the right. Written from its callers
// (TitleActivity, TitleFragment, TitleBarUtils and the screens that set titles and actions).
package npBase.BaseCommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {

    private final ImageView leftImage;
    private final TextView titleText;
    private final ImageView rightImage;
    private final TextView rightText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        int padding = dp(12);
        setMinimumHeight(size);

        leftImage = addImage(ALIGN_PARENT_LEFT, size, padding);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightImage = addImage(ALIGN_PARENT_RIGHT, size, padding);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightTextParams);
    }

    public void setTitle(int stringRes) {
        titleText.setText(stringRes);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Colours the title and the right text.
     */
    public void setTitleColor(int color) {
        titleText.setTextColor(color);
        rightText.setTextColor(color);
    }

    /**
     * A drawable resource; -1 (or 0) means no left image.
     */
    public void setLeftImage(int drawableRes) {
        showImage(leftImage, drawableRes);
    }

    public void setRightImage(int drawableRes) {
        showImage(rightImage, drawableRes);
    }

    public void setRightText(int stringRes) {
        rightText.setText(stringRes);
        rightText.setVisibility(VISIBLE);
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    /**
     * A hidden square icon at one side, vertically centred.
     */
    private ImageView addImage(int side, int size, int padding) {
        ImageView image = new ImageView(getContext());
        image.setPadding(padding, padding, padding, padding);
        image.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        addView(image, params);
        return image;
    }

    private void showImage(ImageView imageView, int drawableRes) {
        if (drawableRes > 0) {
            imageView.setImageResource(drawableRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
