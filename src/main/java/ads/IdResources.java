/*
 * Gives the ads code its view ids as int constants in package ads. Each field is copied from the
 * R.id field of the same name, so its value always matches the generated id. Code elsewhere can
 * look views up through these names. If a view id disappears from the layouts, the matching line
 * here no longer compiles.
 */
package ads;

/**
 * View ids of the ads code, named as in R.id.
 */
public final class IdResources {

    /**
     * The fields are kept in ASCII order of their names, so btnOpenLink comes before btn_good and
     * cvAds before cvAds1. A new id goes at its sorted place. The ad_ ids and the native_ad_ ids
     * are two separate sets of R.id entries, and each constant here points only at its own entry.
     */
    public static final int ad_advertiser = R.id.ad_advertiser;
    public static final int ad_app_icon = R.id.ad_app_icon;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_choices_container = R.id.ad_choices_container;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_price = R.id.ad_price;
    public static final int ad_stars = R.id.ad_stars;
    public static final int ad_store = R.id.ad_store;
    public static final int btnOpenLink = R.id.btnOpenLink;
    public static final int btn_good = R.id.btn_good;
    public static final int btn_no = R.id.btn_no;
    public static final int btn_not_good = R.id.btn_not_good;
    public static final int btn_yes = R.id.btn_yes;
    public static final int cvAds = R.id.cvAds;
    public static final int cvAds1 = R.id.cvAds1;
    public static final int fl_adplaceholder = R.id.fl_adplaceholder;
    public static final int indicator = R.id.indicator;
    public static final int ivAdsBig = R.id.ivAdsBig;
    public static final int ivClose = R.id.ivClose;
    public static final int ivIconAds = R.id.ivIconAds;
    public static final int ivImage = R.id.ivImage;
    public static final int ivInfoAds = R.id.ivInfoAds;
    public static final int lrAds2 = R.id.lrAds2;
    public static final int lrAds3 = R.id.lrAds3;
    public static final int lrAds4 = R.id.lrAds4;
    public static final int lrContainer = R.id.lrContainer;
    public static final int main_activity_root = R.id.main_activity_root;
    public static final int native_ad_body = R.id.native_ad_body;
    public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;
    public static final int native_ad_container = R.id.native_ad_container;
    public static final int native_ad_icon = R.id.native_ad_icon;
    public static final int native_ad_media = R.id.native_ad_media;
    public static final int native_ad_social_context = R.id.native_ad_social_context;
    public static final int native_ad_sponsored_label = R.id.native_ad_sponsored_label;
    public static final int native_ad_title = R.id.native_ad_title;
    public static final int rbRating = R.id.rbRating;
    public static final int rv4 = R.id.rv4;
    public static final int rvHorizontal = R.id.rvHorizontal;
    public static final int shimmer_container = R.id.shimmer_container;
    public static final int tvAdsDes = R.id.tvAdsDes;
    public static final int tvTitleAds = R.id.tvTitleAds;
    public static final int viewPager = R.id.viewPager;
}
