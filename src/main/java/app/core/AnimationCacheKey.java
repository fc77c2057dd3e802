package app.core;

public class AnimationCacheKey implements CacheKey {

    private final String uri;
    private final boolean useValueEquality;

    public AnimationCacheKey(int resourceId, boolean useValueEquality) {
        this.uri = "anim://" + resourceId;
        this.useValueEquality = useValueEquality;
    }

    @Override
    public String getUriString() {
        return uri;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // With value equality off, two keys for the same id are unequal unless they are the same
        // instance.
        if (!useValueEquality) {
            return super.equals(obj);
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AnimationCacheKey that = (AnimationCacheKey) obj;
        return uri.equals(that.uri);
    }

    @Override
    public int hashCode() {
        if (!useValueEquality) {
            return super.hashCode();
        }
        return uri.hashCode();
    }
}
