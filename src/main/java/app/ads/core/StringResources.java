/*
 * Gives the rate dialog its feedback title and message ids, copied from ads.R.string.
 */
package app.ads.core;

import ads.R;

/**
 * Strings of the rate dialog, named as in R.string.
 */
public final class StringResources {

    public static final int message_dialog_feed_back = R.string.message_dialog_feed_back;
    public static final int title_dialog_feed_back = R.string.title_dialog_feed_back;
}
