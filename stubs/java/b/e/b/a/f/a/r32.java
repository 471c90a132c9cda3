package b.e.b.a.f.a;

/**
 * Stands in for the Google Mobile Ads SDK's internal ad request (new r32(new u32()) = the request
 * of new PublisherAdRequest.Builder().build()); it carries no targeting.
 */
public final class r32 {

    public r32(u32 builder) {
    }
}
