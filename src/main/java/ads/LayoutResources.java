/*
 * Gives the ads code its layout ids as int constants, each copied from the R.layout field of the
 * same name. These are the dialog and list item layouts that the ads code inflates. A layout file
 * removed from the resources leaves its line here failing to compile.
 */
package ads;

/**
 * Layouts of the ads code, named as in R.layout.
 */
public final class LayoutResources {

    public static final int dialog_ad_info = R.layout.dialog_ad_info;
    public static final int dialog_full_screen = R.layout.dialog_full_screen;
    public static final int dialog_market_ads_vp = R.layout.dialog_market_ads_vp;
    public static final int dialog_more_app_exit = R.layout.dialog_more_app_exit;
    public static final int dialog_rate_app_no_exit = R.layout.dialog_rate_app_no_exit;
    public static final int item_admob_native = R.layout.item_admob_native;
    public static final int item_ads_horizontal = R.layout.item_ads_horizontal;
    public static final int item_fb_ads_native = R.layout.item_fb_ads_native;
    public static final int item_kz_ads_top = R.layout.item_kz_ads_top;
}
