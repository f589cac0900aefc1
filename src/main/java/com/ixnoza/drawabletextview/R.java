package com.ixnoza.drawabletextview;

public final class R {
  private R() {}

  public static final class attr {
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
     * 是否设置文字居中
     */
    public static final int enableTextInCenter = 0x7f040200;

    /**
     * 圆角大小
     */
    public static final int radius = 0x7f04058b;

    private attr() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a DrawableTextView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <th>Attribute</th><th>Description</th>
     * <tr><td><code>{@link #DrawableTextView_drawableBottomHeight com.ixnoza.drawabletextview:drawableBottomHeight}</code></td><td>底部图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableBottomWidth com.ixnoza.drawabletextview:drawableBottomWidth}</code></td><td>底部图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableEndHeight com.ixnoza.drawabletextview:drawableEndHeight}</code></td><td>右侧图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableEndWidth com.ixnoza.drawabletextview:drawableEndWidth}</code></td><td>右侧图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableStartHeight com.ixnoza.drawabletextview:drawableStartHeight}</code></td><td>左侧图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableStartWidth com.ixnoza.drawabletextview:drawableStartWidth}</code></td><td>左侧图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableTopHeight com.ixnoza.drawabletextview:drawableTopHeight}</code></td><td>顶部图片的高度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_drawableTopWidth com.ixnoza.drawabletextview:drawableTopWidth}</code></td><td>顶部图片的宽度</td></tr>
     * <tr><td><code>{@link #DrawableTextView_enableCenterDrawables com.ixnoza.drawabletextview:enableCenterDrawables}</code></td><td>是否设置图片在中位</td></tr>
     * <tr><td><code>{@link #DrawableTextView_enableTextInCenter com.ixnoza.drawabletextview:enableTextInCenter}</code></td><td>是否设置文字居中</td></tr>
     * <tr><td><code>{@link #DrawableTextView_radius com.ixnoza.drawabletextview:radius}</code></td><td>圆角大小</td></tr>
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
     * @attr name com.ixnoza.drawabletextview:drawableBottomHeight
     */
    public static final int DrawableTextView_drawableBottomHeight = 0;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableBottomWidth
     */
    public static final int DrawableTextView_drawableBottomWidth = 1;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableEndHeight
     */
    public static final int DrawableTextView_drawableEndHeight = 2;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableEndWidth
     */
    public static final int DrawableTextView_drawableEndWidth = 3;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableStartHeight
     */
    public static final int DrawableTextView_drawableStartHeight = 4;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableStartWidth
     */
    public static final int DrawableTextView_drawableStartWidth = 5;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableTopHeight
     */
    public static final int DrawableTextView_drawableTopHeight = 6;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:drawableTopWidth
     */
    public static final int DrawableTextView_drawableTopWidth = 7;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:enableCenterDrawables
     */
    public static final int DrawableTextView_enableCenterDrawables = 8;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:enableTextInCenter
     */
    public static final int DrawableTextView_enableTextInCenter = 9;

    /**
     * <p>This indicates that this attribute can be used with a
     * {@link android.widget.TextView}, or a
     * subclass.
     *
     * <p>This is a private symbol.
     *
     * @attr name com.ixnoza.drawabletextview:radius
     */
    public static final int DrawableTextView_radius = 10;

    private styleable() {}
  };
}
