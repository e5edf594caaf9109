/*
 * The page half of the app's web bridge (vulture.view.bridgeWebView.BridgeWebView).
 * BridgeWebViewClient injects this file as a javascript: url when a page has finished loading,
 * so the url's whitespace may be dropped and its escapes decoded: block comments only, each
 * statement ends in a semicolon, and no percent sign.
 *
 * Page to app: a message {handlerName, data, callbackId} or an answer {responseId, responseData}
 * goes into the queue, and the page navigates a hidden frame to yy://__QUEUE_MESSAGE__/; the app
 * then runs WebViewJavascriptBridge._fetchQueue(), which hands the queue back as
 * yy://return/_fetchQueue/<the queue as url-encoded JSON>.
 * App to page: WebViewJavascriptBridge._handleMessageFromNative(message) with a call
 * {handlerName, data, callbackId} or an answer {responseId, responseData}.
 * Callback ids hold no slash: the app reads the id up to the first slash after yy://return/.
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var uniqueId = 0;

    var messageFrame = document.createElement('iframe');
    messageFrame.style.display = 'none';
    document.documentElement.appendChild(messageFrame);

    function send(message, responseCallback) {
        if (responseCallback) {
            uniqueId += 1;
            var callbackId = 'cb_' + uniqueId + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        messageFrame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function callHandler(handlerName, data, responseCallback) {
        send({handlerName: handlerName, data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function _fetchQueue() {
        var queue = JSON.stringify(sendQueue);
        sendQueue = [];
        messageFrame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(queue);
    }

    function _handleMessageFromNative(message) {
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                delete responseCallbacks[message.responseId];
                responseCallback(message.responseData);
            }
            return;
        }
        var handler = handlers[message.handlerName];
        if (!handler) {
            return;
        }
        var callbackId = message.callbackId;
        handler(message.data, function (responseData) {
            if (callbackId) {
                send({responseId: callbackId, responseData: responseData});
            }
        });
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    document.dispatchEvent(readyEvent);
})();
