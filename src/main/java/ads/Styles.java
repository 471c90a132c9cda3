/*
 * Gives the ads code its dialog style as a constant equal to R.style.DialogTheme.
 */
package ads;

/**
 * Styles of the ads code, named as in R.style.
 */
public final class Styles {

    public static final int DialogTheme = R.style.DialogTheme;
}
