/*
 * Transcriber reports each step's notes and raw recorder buffers here.
 */
package audio.transcriber

import java.nio.ByteBuffer
import midi.NoteEvent

interface TranscriberCallback {
    fun onResults(notes: List<NoteEvent>)

    fun recordDataUpdate(buffer: ByteBuffer, size: Int)
}
