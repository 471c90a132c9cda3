package b.e.b.a.f.a;

/**
 * Stands in for the Google Mobile Ads SDK's internal mediation adapter creator handed to the
 * native ad loader builder (no mediation in the stand-in).
 */
public final class i9 {
}
