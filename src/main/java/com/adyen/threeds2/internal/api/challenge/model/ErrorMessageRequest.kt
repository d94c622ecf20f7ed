/*
 * Serializes an error report as an unencrypted message. serialize adds the error code, description
 * and detail to the base JSON, plus two fields whose values are decoded from short literals with
 * keys computed at run time. clear wipes the base state, drops the error type and destroys the
 * detail, so serialize is meant to run before clear.
 */
package com.adyen.threeds2.internal.api.challenge.model

import android.media.AudioTrack
import android.os.Process

import atd.cipher.CipherState

import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName
import com.adyen.threeds2.internal.result.MessageField
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers
import com.adyen.threeds2.internal.util.DestroyableString

import org.json.JSONObject

/**
 * Request message that reports an error.
 */
class ErrorMessageRequest(
    errorType: ErrorType?,
    transactionIdentifiers: TransactionIdentifiers,
    errorDetail: DestroyableString,
    messageVersion: String,
    threeDSRequestorAppURL: String? = null,
) : MessageRequest(
    MessageType.ERROR,
    transactionIdentifiers,
    DestroyableString(messageVersion),
    threeDSRequestorAppURL?.let { DestroyableString(it) }
) {
    private var errorType: ErrorType? = errorType
    private val errorDetail: DestroyableString = errorDetail

    override fun requiresEncryption(): Boolean = false

    override fun serialize(): JSONObject {
        val json = super.serialize()
        // If errorType is null, org.json's put removes this key instead of storing a null.
        json.put(MessageField.ERROR_CODE.identifier, errorType?.errorCode)
        // The key is 61703 minus the process id shifted right by 22 bits. Any pid below 4194304
        // shifts to 0, which leaves the key at 61703.
        json.put(
            MessageField.ERROR_COMPONENT.identifier,
            decode("\uee70", 61703 - (Process.myPid() shr 22)).intern()
        )
        json.put(MessageField.ERROR_DESCRIPTION.identifier, errorType?.errorDescription)
        val maxVolume = AudioTrack.getMaxVolume()
        // This keeps only the sign of the maximum volume. A value of 1.0 gives 1 and a key of
        // 50497, while 0.0 gives 0 and a key of 50498.
        val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
        json.put(
            MessageField.ERROR_MESSAGE_TYPE.identifier,
            decode("\uee70\u2b20\u64d4\ua183", 50498 - volumeSign).intern()
        )
        // The detail is read here, so it must not already be destroyed by clear.
        json.put(MessageField.ERROR_DETAIL.identifier, errorDetail.value)
        return json
    }

    override fun clear() {
        // The base fields are cleared first, then this class's own fields.
        super.clear()
        errorType = null
        errorDetail.destroy()
    }

    private companion object {
        private const val DECODE_MASK = 4517335380046838712L

        /**
         * Decodes an encoded string literal with the given key.
         */
        private fun decode(encoded: String, key: Int): String {
            // Decoding takes two passes. The first scrambles each char through the shared state
            // and XORs it with two constants, and the second narrows each result back to a char.
            val chars = encoded.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // The loop only ends because advance moves state.index forward. The loop itself never
            // increments it.
            while (state.index < chars.size) {
                val index = state.index
                val scrambled = SimCarrierIdName.Companion.scramble(chars[state.index], state, state)
                values[index] = DECODE_MASK xor 0x754218d93382158bL xor scrambled
                ChallengeMessageRequest.advance(state, state)
            }
            val decoded = CharArray(length)
            // The index is reset so the second pass starts again from the first char.
            state.index = 0
            while (state.index < chars.size) {
                // toInt keeps the low 32 bits and toChar then keeps the low 16.
                decoded[state.index] = values[state.index].toInt().toChar()
                ChallengeMessageRequest.advance(state, state)
            }
            return String(decoded)
        }
    }
}
