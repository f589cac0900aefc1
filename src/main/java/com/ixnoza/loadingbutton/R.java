package com.ixnoza.loadingbutton;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * 是否禁止点击,加载时
     */
    public static final int disableClickOnLoading = 0x7f0401d4;

    /**
     * 底部图片的高度
     */
    public static final int drawableBottomHeight = 0x7f0401e1;

    /**
     * 底部图片的宽度
     */
    public static final int drawableBottomWidth = 0x7f0401e2;

    /**
     * 右侧图片的高度
     */
    public static final int drawableEndHeight = 0x7f0401e4;

    /**
     * 右侧图片的宽度
     */
    public static final int drawableEndWidth = 0x7f0401e5;

    /**
     * 左侧图片的高度
     */
    public static final int drawableStartHeight = 0x7f0401ea;

    /**
     * 左侧图片的宽度
     */
    public static final int drawableStartWidth = 0x7f0401eb;

    /**
     * 顶部图片的高度
     */
    public static final int drawableTopHeight = 0x7f0401ef;

    /**
     * 顶部图片的宽度
     */
    public static final int drawableTopWidth = 0x7f0401f0;

    /**
     * 是否设置图片在中位
     */
    public static final int enableCenterDrawables = 0x7f0401fd;

    /**
     * 是否在结束时重置
     */
    public static final int enableRestore = 0x7f0401fe;

    /**
     * 是否开启收缩动画
     */
    public static final int enableShrink = 0x7f0401ff;

    /**
     * 是否设置文字居中
     */
    public static final int enableTextInCenter = 0x7f040200;

    /**
     * 结束图出现的时间
     */
    public static final int endDrawableAppearTime = 0x7f040201;

    /**
     * 动画执行时间
     */
    public static final int endDrawableDuration = 0x7f040202;

    /**
     * 失败时出现的图片
     */
    public static final int endFailDrawable = 0x7f040203;

    /**
     * 成功时的图片
     */
    public static final int endSuccessDrawable = 0x7f04020a;

    /**
     * 加载动画颜色
     */
    public static final int loadingDrawableColor = 0x7f040329;

    /**
     * 加载图的位置
     */
    public static final int loadingDrawablePosition = 0x7f04032a;

    /**
     * 结束动画的大小
     */
    public static final int loadingEndDrawableSize = 0x7f04032b;

    /**
     * 圆角大小
     */
    public static final int radius = 0x7f04058b;

    /**
     * 收缩的时间
     */
    public static final int shrinkDuration = 0x7f0406af;

    /**
     * 收缩到的形状
     */
    public static final int shrinkShape = 0x7f0406b1;

    private attr() {}
  }

  public static final class id {
    /**
     * 样式枚举
     */
    public static final int Bottom = 0x7f090004;

    /**
     * 样式枚举
     */
    public static final int Default = 0x7f090006;

    /**
     * 样式枚举
     */
    public static final int End = 0x7f090009;

    /**
     * 样式枚举
     */
    public static final int Oval = 0x7f090013;

    /**
     * 样式枚举
     */
    public static final int Start = 0x7f09001c;

    /**
     * 样式枚举
     */
    public static final int Top = 0x7f090022;

    private id() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a DrawableTextView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <th>Attribute</th><th>Description</th>
     * <tr><td><code>{@link #DrawableTextView_drawableBottomHeight com.ixnoza.loadingbutton:drawableBottomHeight}</code></td><td>底部图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableBottomWidth com.ixnoza.loadingbutton:drawableBottomWidth}</code></td><td>底部图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableEndHeight com.ixnoza.loadingbutton:drawableEndHeight}</code></td><td>右侧图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableEndWidth com.ixnoza.loadingbutton:drawableEndWidth}</code></td><td>右侧图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableStartHeight com.ixnoza.loadingbutton:drawableStartHeight}</code></td><td>左侧图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableStartWidth com.ixnoza.loadingbutton:drawableStartWidth}</code></td><td>左侧图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableTopHeight com.ixnoza.loadingbutton:drawableTopHeight}</code></td><td>顶部图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableTopWidth com.ixnoza.loadingbutton:drawableTopWidth}</code></td><td>顶部图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_enableCenterDrawables com.ixnoza.loadingbutton:enableCenterDrawables}</code></td><td>是否设置图片在中位</td></tr>
     * <tr><td><code>{@link #DrawableTextView_enableTextInCenter com.ixnoza.loadingbutton:enableTextInCenter}</code></td><td>是否设置文字居中</td></tr>
     * <tr><td><code>{@link #DrawableTextView_radius com.ixnoza.loadingbutton:radius}</code></td><td>圆角大小</td></tr>
     * </table>
     *
     * @see #DrawableTextView_drawableBottomHeight
     * @see #DrawableTextView_drawableBottomWidth
     * @see #DrawableTextView_drawableEndHeight
     * @see #DrawableTextView_drawableEndWidth
     * @see #DrawableTextView_drawableStartHeight
     * @see #DrawableTextView_drawableStartWidth
     * @see #DrawableTextView_drawableTopHeight
     * @see #DrawableTextView_drawableTopWidth
     * @see #DrawableTextView_enableCenterDrawables
     * @see #DrawableTextView_enableTextInCenter
     * @see #DrawableTextView_radius
     */
    public static final int[] DrawableTextView = {
      0x7f0401e1, 0x7f0401e2, 0x7f0401e4, 0x7f0401e5,
      0x7f0401ea, 0x7f0401eb, 0x7f0401ef, 0x7f0401f0,
      0x7f0401fd, 0x7f040200, 0x7f04058b
    };

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableBottomHeight
     */
    public static final int DrawableTextView_drawableBottomHeight = 0;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableBottomWidth
     */
    public static final int DrawableTextView_drawableBottomWidth = 1;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableEndHeight
     */
    public static final int DrawableTextView_drawableEndHeight = 2;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableEndWidth
     */
    public static final int DrawableTextView_drawableEndWidth = 3;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableStartHeight
     */
    public static final int DrawableTextView_drawableStartHeight = 4;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableStartWidth
     */
    public static final int DrawableTextView_drawableStartWidth = 5;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableTopHeight
     */
    public static final int DrawableTextView_drawableTopHeight = 6;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:drawableTopWidth
     */
    public static final int DrawableTextView_drawableTopWidth = 7;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:enableCenterDrawables
     */
    public static final int DrawableTextView_enableCenterDrawables = 8;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:enableTextInCenter
     */
    public static final int DrawableTextView_enableTextInCenter = 9;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:radius
     */
    public static final int DrawableTextView_radius = 10;

    /**
     * Attributes that can be used with a LoadingButton.
     * <p>Includes the following attributes:</p>
     * <table>
     * <th>Attribute</th><th>Description</th>
     * <tr><td><code>{@link #LoadingButton_disableClickOnLoading com.ixnoza.loadingbutton:disableClickOnLoading}</code></td><td>是否禁止点击,加载时</td></tr>
     * <tr><td><code>{@link #LoadingButton_enableRestore com.ixnoza.loadingbutton:enableRestore}</code></td><td>是否在结束时重置</td></tr>
     * <tr><td><code>{@link #LoadingButton_enableShrink com.ixnoza.loadingbutton:enableShrink}</code></td><td>是否开启收缩动画</td></tr>
     * <tr><td><code>{@link #LoadingButton_endDrawableAppearTime com.ixnoza.loadingbutton:endDrawableAppearTime}</code></td><td>结束图出现的时间</td></tr>
     * <tr><td><code>{@link #LoadingButton_endDrawableDuration com.ixnoza.loadingbutton:endDrawableDuration}</code></td><td>动画执行时间</td></tr>
     * <tr><td><code>{@link #LoadingButton_endFailDrawable com.ixnoza.loadingbutton:endFailDrawable}</code></td><td>失败时出现的图片</td></tr>
     * <tr><td><code>{@link #LoadingButton_endSuccessDrawable com.ixnoza.loadingbutton:endSuccessDrawable}</code></td><td>成功时的图片</td></tr>
     * <tr><td><code>{@link #LoadingButton_loadingDrawableColor com.ixnoza.loadingbutton:loadingDrawableColor}</code></td><td>加载动画颜色</td></tr>
     * <tr><td><code>{@link #LoadingButton_loadingDrawablePosition com.ixnoza.loadingbutton:loadingDrawablePosition}</code></td><td>加载图的位置</td></tr>
     * <tr><td><code>{@link #LoadingButton_loadingEndDrawableSize com.ixnoza.loadingbutton:loadingEndDrawableSize}</code></td><td>结束动画的大小</td></tr>
     * <tr><td><code>{@link #LoadingButton_shrinkDuration com.ixnoza.loadingbutton:shrinkDuration}</code></td><td>收缩的时间</td></tr>
     * <tr><td><code>{@link #LoadingButton_shrinkShape com.ixnoza.loadingbutton:shrinkShape}</code></td><td>收缩到的形状</td></tr>
     * </table>
     *
     * @see #LoadingButton_disableClickOnLoading
     * @see #LoadingButton_enableRestore
     * @see #LoadingButton_enableShrink
     * @see #LoadingButton_endDrawableAppearTime
     * @see #LoadingButton_endDrawableDuration
     * @see #LoadingButton_endFailDrawable
     * @see #LoadingButton_endSuccessDrawable
     * @see #LoadingButton_loadingDrawableColor
     * @see #LoadingButton_loadingDrawablePosition
     * @see #LoadingButton_loadingEndDrawableSize
     * @see #LoadingButton_shrinkDuration
     * @see #LoadingButton_shrinkShape
     */
    public static final int[] LoadingButton = {
      0x7f0401d4, 0x7f0401fe, 0x7f0401ff, 0x7f040201,
      0x7f040202, 0x7f040203, 0x7f04020a, 0x7f040329,
      0x7f04032a, 0x7f04032b, 0x7f0406af, 0x7f0406b1
    };

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:disableClickOnLoading
     */
    public static final int LoadingButton_disableClickOnLoading = 0;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:enableRestore
     */
    public static final int LoadingButton_enableRestore = 1;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:enableShrink
     */
    public static final int LoadingButton_enableShrink = 2;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:endDrawableAppearTime
     */
    public static final int LoadingButton_endDrawableAppearTime = 3;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:endDrawableDuration
     */
    public static final int LoadingButton_endDrawableDuration = 4;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:endFailDrawable
     */
    public static final int LoadingButton_endFailDrawable = 5;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:endSuccessDrawable
     */
    public static final int LoadingButton_endSuccessDrawable = 6;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:loadingDrawableColor
     */
    public static final int LoadingButton_loadingDrawableColor = 7;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:loadingDrawablePosition
     */
    public static final int LoadingButton_loadingDrawablePosition = 8;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:loadingEndDrawableSize
     */
    public static final int LoadingButton_loadingEndDrawableSize = 9;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:shrinkDuration
     */
    public static final int LoadingButton_shrinkDuration = 10;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.view.View}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.loadingbutton:shrinkShape
     */
    public static final int LoadingButton_shrinkShape = 11;

    private styleable() {}
  };
}
