package com.adobe.marketing.mobile;

/** Stand-in for the Adobe Experience Platform SDK (not served by any registry): a result callback. */
public interface AdobeCallback<T> {
    void call(T value);
}
