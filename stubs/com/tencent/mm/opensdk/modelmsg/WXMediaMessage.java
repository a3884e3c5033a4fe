// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelmsg.WXMediaMessage.
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /**
     * Only checkArgs here; the SDK's IMediaObject also has serialize, unserialize and type.
     */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public WXMediaMessage() {
        this(null);
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    final boolean checkArgs() {
        if (thumbData != null && thumbData.length > 65536) return false;
        if (title != null && title.length() > 512) return false;
        if (description != null && description.length() > 1024) return false;
        return mediaObject != null && mediaObject.checkArgs();
    }
}
