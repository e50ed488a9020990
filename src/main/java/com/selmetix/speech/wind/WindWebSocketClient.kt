package com.selmetix.speech.wind

import com.selmetix.sky.ServerConfig2
import com.selmetix.speech.net.BaseWebSocketClient
import okhttp3.Response
import okhttp3.WebSocket

/**
 * The engine's stream to the speech service; its events go to the engine. The address is the
 * host setting SPEECH_STREAM when one is set, else the one the engine names.
 */
class WindWebSocketClient(private val engine: WindSpeechEngine, private val url: String) : BaseWebSocketClient() {
    override fun getWebSocketUrl(params: String): String =
        ServerConfig2.getInstance().getValue(URL_KEY)?.takeIf { it.isNotBlank() } ?: url

    override fun onOpen(webSocket: WebSocket, response: Response) = engine.handleConnected()

    override fun onMessage(webSocket: WebSocket, text: String) = engine.handleMessage(text)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        engine.handleWsClosing(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        if (webSocket === sWebSocket) engine.handleDisconnected(reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        if (webSocket === sWebSocket) engine.handleWsPermanentFailure(t.message ?: t.toString())
    }

    companion object {
        const val URL_KEY = "SPEECH_STREAM"
    }
}
