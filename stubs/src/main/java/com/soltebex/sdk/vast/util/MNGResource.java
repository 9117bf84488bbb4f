// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: a resource
// of a VAST companion ad (an image url, HTML or an iframe url).
package com.soltebex.sdk.vast.util;

public class MNGResource {

    public enum Type {
        STATIC_RESOURCE,
        HTML_RESOURCE,
        IFRAME_RESOURCE
    }

    public enum CreativeType {
        IMAGE,
        JAVASCRIPT,
        NONE
    }

    private final String mResource;
    private final Type mType;
    private final CreativeType mCreativeType;

    public MNGResource(String resource, Type type, CreativeType creativeType) {
        mResource = resource;
        mType = type;
        mCreativeType = creativeType;
    }

    public String getResource() {
        return mResource;
    }

    public Type getType() {
        return mType;
    }

    public CreativeType getCreativeType() {
        return mCreativeType;
    }
}
