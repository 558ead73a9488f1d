// Stand-in for the QQ open SDK: the listener told how a share went.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(String message);

    void onCancel();
}
