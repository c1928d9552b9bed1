/*
 * Re-exports the styleable arrays and attribute indices from the generated R class for this
 * library's custom views. Each int[] is the set of attribute IDs a view passes to
 * obtainStyledAttributes. Each int named Array_attribute is the position of that attribute in the
 * TypedArray the call returns. An index is only meaningful with the array whose name it starts
 * with.
 */
package id.symerel.pub;

/**
 * The R.styleable entries read by this library's views.
 */
public final class StyleIds {
    /**
     * Pass this array to obtainStyledAttributes, then pass the CircularIndicatorView_ indices
     * below to the TypedArray getters. An index from another group reads the wrong slot or falls
     * outside the array.
     */
    public static final int[] CircularIndicatorView = R.styleable.CircularIndicatorView;
    public static final int CircularIndicatorView_borderColor = R.styleable.CircularIndicatorView_borderColor;
    public static final int CircularIndicatorView_borderWidth = R.styleable.CircularIndicatorView_borderWidth;
    public static final int CircularIndicatorView_indicatorMargin = R.styleable.CircularIndicatorView_indicatorMargin;
    public static final int CircularIndicatorView_indicatorRadius = R.styleable.CircularIndicatorView_indicatorRadius;
    public static final int CircularIndicatorView_normalColor = R.styleable.CircularIndicatorView_normalColor;
    public static final int CircularIndicatorView_numberSelectedTextColor = R.styleable.CircularIndicatorView_numberSelectedTextColor;
    public static final int CircularIndicatorView_numberTextColor = R.styleable.CircularIndicatorView_numberTextColor;
    public static final int CircularIndicatorView_numberTextSize = R.styleable.CircularIndicatorView_numberTextSize;
    public static final int CircularIndicatorView_selectedColor = R.styleable.CircularIndicatorView_selectedColor;
    public static final int CircularIndicatorView_selectedIndex = R.styleable.CircularIndicatorView_selectedIndex;
    public static final int CircularIndicatorView_totalCount = R.styleable.CircularIndicatorView_totalCount;
    public static final int CircularIndicatorView_useNumber = R.styleable.CircularIndicatorView_useNumber;
    /**
     * The int[] fields hold the same array object as R, not a copy, so writing into one of them
     * also changes the array R exposes.
     */
    public static final int[] CloseView = R.styleable.CloseView;
    public static final int CloseView_lineColor = R.styleable.CloseView_lineColor;
    public static final int CloseView_lineWidth = R.styleable.CloseView_lineWidth;
    /**
     * Only dome_bg_color is exported for DomeView.
     */
    public static final int[] DomeView = R.styleable.DomeView;
    public static final int DomeView_dome_bg_color = R.styleable.DomeView_dome_bg_color;
    /**
     * The three font views each read a differently named attribute: button_font_type,
     * edit_font_type and font_type. Each index must be used with its own view's array.
     */
    public static final int[] FontButton = R.styleable.FontButton;
    public static final int FontButton_button_font_type = R.styleable.FontButton_button_font_type;
    public static final int[] FontEditText = R.styleable.FontEditText;
    public static final int FontEditText_edit_font_type = R.styleable.FontEditText_edit_font_type;
    public static final int[] FontTextView = R.styleable.FontTextView;
    public static final int FontTextView_font_type = R.styleable.FontTextView_font_type;
    /**
     * The Switch_ indices refer to the Switch array in this R class and are read like the others,
     * through obtainStyledAttributes.
     */
    public static final int[] Switch = R.styleable.Switch;
    public static final int Switch_switchMinWidth = R.styleable.Switch_switchMinWidth;
    public static final int Switch_switchPadding = R.styleable.Switch_switchPadding;
    public static final int Switch_thumb = R.styleable.Switch_thumb;
    public static final int Switch_thumbTextPadding = R.styleable.Switch_thumbTextPadding;
    public static final int Switch_track = R.styleable.Switch_track;
    /**
     * TempoPreference exports twelve indices whose names mix camelCase and snake_case, such as
     * summaryColor and summary_max_line. They must be written exactly as R declares them.
     */
    public static final int[] TempoPreference = R.styleable.TempoPreference;
    public static final int TempoPreference_icon_scaleRate = R.styleable.TempoPreference_icon_scaleRate;
    public static final int TempoPreference_preferenceIcon = R.styleable.TempoPreference_preferenceIcon;
    public static final int TempoPreference_preferenceSummary = R.styleable.TempoPreference_preferenceSummary;
    public static final int TempoPreference_preferenceTitle = R.styleable.TempoPreference_preferenceTitle;
    public static final int TempoPreference_rightImg = R.styleable.TempoPreference_rightImg;
    public static final int TempoPreference_right_click_enabled = R.styleable.TempoPreference_right_click_enabled;
    public static final int TempoPreference_showDivider = R.styleable.TempoPreference_showDivider;
    public static final int TempoPreference_showIcon = R.styleable.TempoPreference_showIcon;
    public static final int TempoPreference_showSwitch = R.styleable.TempoPreference_showSwitch;
    public static final int TempoPreference_summaryColor = R.styleable.TempoPreference_summaryColor;
    public static final int TempoPreference_summary_max_line = R.styleable.TempoPreference_summary_max_line;
    public static final int TempoPreference_titleColor = R.styleable.TempoPreference_titleColor;
    /**
     * TitleBar exports eight indices, and the show_ flags, texts and resource-ID attributes all
     * index the TitleBar array.
     */
    public static final int[] TitleBar = R.styleable.TitleBar;
    public static final int TitleBar_back_btn_ic_res_id = R.styleable.TitleBar_back_btn_ic_res_id;
    public static final int TitleBar_bg_color = R.styleable.TitleBar_bg_color;
    public static final int TitleBar_right_img_res_id = R.styleable.TitleBar_right_img_res_id;
    public static final int TitleBar_right_option_text = R.styleable.TitleBar_right_option_text;
    public static final int TitleBar_right_option_type = R.styleable.TitleBar_right_option_type;
    public static final int TitleBar_show_back_btn = R.styleable.TitleBar_show_back_btn;
    public static final int TitleBar_show_right_btn = R.styleable.TitleBar_show_right_btn;
    public static final int TitleBar_title_text = R.styleable.TitleBar_title_text;
}
