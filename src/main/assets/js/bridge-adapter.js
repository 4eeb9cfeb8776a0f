// The page side of the app's JS bridge (BridgeWebView), run in every page once it has loaded.
// A page calls WebViewJavascriptBridge.callHandler(name, data, callback): the message goes to the
// app as a yy://message/ address, and the handler's answer comes back to callback through
// _handleMessageFromNative. A 'WebViewJavascriptBridgeReady' event tells the page it can call.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    window.WebViewJavascriptBridge = {
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: data};
            if (callback) {
                message.callbackId = 'cb_' + (nextId++);
                callbacks[message.callbackId] = callback;
            }
            frame.src = 'yy://message/' + encodeURIComponent(JSON.stringify(message));
        },
        _handleMessageFromNative: function (response) {
            var callback = callbacks[response.responseId];
            if (callback) {
                delete callbacks[response.responseId];
                callback(response.responseData);
            }
        }
    };

    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady', false, false);
    document.dispatchEvent(ready);
})();
