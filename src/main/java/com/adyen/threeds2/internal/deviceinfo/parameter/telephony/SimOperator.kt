/*
 * Reports the SIM operator code (MCC followed by MNC) read through the telephony service. It
 * accepts only a non-empty value of at most six characters that checkDigits approves; a rejected
 * value, a missing value or a missing manager becomes a null-or-blank failure. The companion
 * decodes its identifier through lookups on character pairs: it unmasks the alphabet with
 * CharMask, places pairs in a square grid whose width also comes from CharMask, and finally XORs
 * every output character with a fixed value. initTables must run before decode, because decode
 * reads alphabet and gridWidth. paramStep and paramTurn are shared by all instances and updated on
 * every lookup.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent

import atd.cipher.CharMask
import atd.cipher.GridCipherState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.PasspointFqdn

internal class SimOperator(application: Application) :
    TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val step = paramTurn + 45
        paramStep = step % 128
        val telephonyManager: TelephonyManager? = telephonyManager
        if (telephonyManager != null) {
            var simOperator: String? = telephonyManager.simOperator
            if (simOperator != null) {
                var valid = false
                // Operator codes are five or six digits (a three-digit country code plus a two- or
                // three-digit network code), so the length bound and the digit check screen out
                // other values; the empty check also stops checkDigits from passing an empty
                // string.
                if (simOperator.isNotEmpty() && simOperator.length <= 6) {
                    val lengthStep = paramTurn + 109
                    paramStep = lengthStep % 128
                    if (simOperator.checkDigits()) {
                        valid = true
                    }
                }
                if (valid) {
                    val validStep = paramStep + 29
                    paramTurn = validStep % 128
                } else {
                    // Setting simOperator to null sends a rejected value to the shared failure
                    // return below.
                    simOperator = null
                }
                if (simOperator != null) {
                    val resultStep = paramStep + 39
                    paramTurn = resultStep % 128
                    if (resultStep % 2 == 0) {
                        DeviceParameterResult.Success.StringValue(simOperator)
                        throw NullPointerException()
                    }
                    return DeviceParameterResult.Success.StringValue(simOperator)
                }
            }
        }
        val result = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val failureStep = paramStep + 65
        paramTurn = failureStep % 128
        return result
    }

    /**
     * Scans from left to right; a string made only of digits returns true, and the first non-digit
     * ends the scan with a result taken from the parity of the updated counter.
     */
    private fun String.checkDigits(): Boolean {
        val sequence: CharSequence = this
        var index = 0
        while (index < sequence.length) {
            val step = paramTurn + 11
            paramStep = step % 128
            if (Character.isDigit(sequence[index])) {
                index++
                continue
            }
            val failStep = paramStep + 69
            paramTurn = failStep % 128
            return failStep % 2 == 0
        }
        return true
    }

    companion object {
        // Counters that steer the opaque branches of the decoder and the lookup.
        private var decodeStep = 0
        private var decodeTurn = 1
        private var paramStep = 0
        private var alphabet: CharArray? = null
        private var gridWidth: Char = '\u0000'
        private var paramTurn = 1

        @JvmField
        val IDENTIFIER: String

        /**
         * initTables fills alphabet and gridWidth, which decode reads, so it runs before the
         * identifier is built.
         */
        init {
            initTables()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // The sign of the converted coordinate adds -1, 0 or 1 to 4; zero quarter-seconds
            // convert to 0.0 degrees, so length is 4.
            val length = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 4
            val offset = (30 - KeyEvent.keyCodeFromString("")).toByte()
            IDENTIFIER = decode(length, offset, "").intern()
            val step = paramStep + 59
            paramTurn = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Restores the identifier by looking up character pairs in a square table.
        private fun decode(length: Int, offset: Byte, encoded: String?): String {
            val turn = decodeTurn + 57
            decodeStep = turn % 128
            val source: CharArray?
            if (encoded != null) {
                val sourceTurn = decodeStep + 1
                decodeTurn = sourceTurn % 128
                if (sourceTurn % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                source = encoded.toCharArray()
            } else {
                source = null
            }
            // A null input fails this cast, so decode needs a non-null string.
            val chars = source as CharArray
            val state = GridCipherState()
            // The stored alphabet is masked, so each entry is unmasked into a new array and the
            // field itself is left unchanged; a null alphabet leaves table null.
            val encodedAlphabet = alphabet
            val table: CharArray?
            if (encodedAlphabet != null) {
                val size = encodedAlphabet.size
                val unmasked = CharArray(size)
                var position = 0
                while (position < size) {
                    val tableTurn = decodeTurn + 105
                    decodeStep = tableTurn % 128
                    if (tableTurn % 2 != 0) {
                        unmasked[position] = CharMask.unmask(encodedAlphabet[position])
                        position /= 1
                        continue
                    }
                    unmasked[position] = CharMask.unmask(encodedAlphabet[position])
                    position++
                }
                table = unmasked
            } else {
                table = encodedAlphabet
            }
            // The grid is gridSize columns wide, and a cell at row r and column c sits at table
            // index r * gridSize + c.
            val gridSize = CharMask.unmask(gridWidth)
            val output = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last character has no partner and is only shifted back by
            // the offset; for length 5, the pairs are 0–1 and 2–3, and index 4 is decoded by
            // subtraction.
            if (length % 2 != 0) {
                pairEnd = length - 1
                output[pairEnd] = (chars[pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                val pairTurn = decodeTurn + 97
                decodeStep = pairTurn % 128
                state.index = 0
                while (state.index < pairEnd) {
                    val stepTurn = decodeStep + 67
                    decodeTurn = stepTurn % 128
                    if (stepTurn % 2 == 0) {
                        state.firstChar = chars[state.index]
                        state.secondChar = chars[state.index ushr 1]
                    } else {
                        state.firstChar = chars[state.index]
                        state.secondChar = chars[state.index + 1]
                    }
                    if (state.firstChar == state.secondChar) {
                        // Equal characters are only shifted back by the offset.
                        output[state.index] = (state.firstChar.code - offset).toChar()
                        output[state.index + 1] = (state.secondChar.code - offset).toChar()
                        val equalTurn = decodeStep + 67
                        decodeTurn = equalTurn % 128
                    } else if (GetInstallerPackageName.Companion.locateGridPair(
                            state, state, gridSize, state, state, gridSize, state, state, gridSize, state, state,
                            gridSize, state
                        ) == state.secondColumn
                    ) {
                        // This branch runs when the value returned by locateGridPair equals
                        // state.secondColumn; the first character comes from sameColumnIndex, and
                        // the second is read from the row and column fields that state holds.
                        val first = PasspointFqdn.Companion.sameColumnIndex(
                            state, state, gridSize, gridSize, state, state, gridSize, gridSize, state, gridSize, state
                        )
                        val second = state.secondRow * gridSize.code + state.secondColumn
                        output[state.index] = table!![first]
                        output[state.index + 1] = table[second]
                    } else if (state.firstRow != state.secondRow) {
                        // When the rows differ, each character takes the other one's column within
                        // its own row; with gridSize 5, rows 1 and 3 and columns 0 and 4, the
                        // outputs come from indices 1*5+4=9 and 3*5+0=15.
                        val first = state.firstRow * gridSize.code + state.secondColumn
                        val second = state.secondRow * gridSize.code + state.firstColumn
                        output[state.index] = table!![first]
                        output[state.index + 1] = table[second]
                    } else {
                        val shiftTurn = decodeStep + 95
                        decodeTurn = shiftTurn % 128
                        // When the rows match, both columns step one to the left and wrap; adding
                        // gridSize before subtracting 1 keeps the value non-negative, so with
                        // gridSize 5, column 0 becomes (0+5-1)%5=4.
                        state.firstColumn = (state.firstColumn + gridSize.code - 1) % gridSize.code
                        state.secondColumn = (state.secondColumn + gridSize.code - 1) % gridSize.code
                        val first = state.firstRow * gridSize.code + state.firstColumn
                        val second = state.secondRow * gridSize.code + state.secondColumn
                        output[state.index] = table!![first]
                        output[state.index + 1] = table[second]
                    }
                    // The index advances by a whole pair, so the loop stops at pairEnd and never
                    // reads past an odd trailing character.
                    state.index += 2
                }
            }
            // As the last step, every output character is XORed with the same fixed 16-bit value,
            // including those only shifted by the offset.
            for (position in 0 until length) {
                output[position] = (output[position].code xor 0x359a).toChar()
            }
            return String(output)
        }

        /**
         * Sets the masked grid width and the alphabet that decode unmasks before any pair lookup.
         */
        private fun initTables() {
            gridWidth = '\uda08'
            alphabet = charArrayOf()
        }
    }
}
