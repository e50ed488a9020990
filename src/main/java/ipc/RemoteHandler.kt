package ipc

import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse

/**
 * Answers the requests of one kind that another process sends to the main one; null for a request
 * it does not know.
 */
interface RemoteHandler {
    fun handle(request: RemoteRequest): RemoteResponse?
}
