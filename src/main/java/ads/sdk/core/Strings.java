/*
 * Gives the home screen its feedback string ids, copied from ads.R.string.
 */
package ads.sdk.core;

import ads.R;

/**
 * Strings of the home screen, named as in R.string.
 */
public final class Strings {

    public static final int Title_email = R.string.Title_email;
    public static final int email_feedback = R.string.email_feedback;
}
