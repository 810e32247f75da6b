package remote.control.universal.tv.remotecontrol.utils

import android.content.Context
import android.hardware.ConsumerIrManager
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "IrUtil"

// Function to convert a formatted string to an IntArray
private fun getCommandArray(formattedString: String): IntArray {
    // Replace [ with empty string
    val step1 = formattedString.replace("\\[".toRegex(), "")

    // Replace ] with empty string
    val step2 = step1.replace("]".toRegex(), "")

    // Remove all whitespace characters
    val step3 = step2.replace("\\s".toRegex(), "")

    // Split the string by commas
    val stringArray = step3.split(",").dropLastWhile { it.isEmpty() }

    // Parse each string element into an integer
    return stringArray.map {
        // For "[100, x, 200]" the result is [100, 0, 200]. An empty input gives an empty array
        // because the lone empty token is dropped.
        try {
            it.toInt()
        } catch (e: NumberFormatException) {
            Log.e(TAG, "getCommandArray: ", e)
            0 // Default value to handle entries that can not be parsed as Integer
        }
    }.toIntArray()
}

// extension function to check IR emitter hardware is present or not
fun Context.hasIrEmitter(): Boolean {
    val irManager = getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager
    return irManager?.hasIrEmitter() ?: false
}

// Function to convert IR code string to ConsumerIrManager input format
// Following formatting is done: Frequency,Duration Pattern,
private fun hex2dec(irCode: String): String {
    // Split the input string into an array of hex values
    val irCodeArray = irCode.split(" ").dropLastWhile { it.isEmpty() }.toMutableList()

    // Remove the first element
    val modifiedIrCodeArray = irCodeArray.toMutableList()
    // Input must hold at least four tokens separated by single spaces. Fewer tokens make removeAt
    // throw, and an empty token from doubled spaces fails toInt(16).
    modifiedIrCodeArray.removeAt(0)

    // Extract the frequency code
    val freqCodeIndex = modifiedIrCodeArray.removeAt(0)

    // Calculate the frequency in Hertz
    val freqIdx = freqCodeIndex.toInt(16)
    // Example: a frequency token of 006D is 109, so 1000000 / (109 * 0.241246) ≈ 38028.87,
    // truncated to 38028.
    val frequency = (1000000 / (freqIdx * 0.241246)).toInt()

    // Remove two more elements
    modifiedIrCodeArray.removeAt(0)
    modifiedIrCodeArray.removeAt(0)

    // Convert the remaining hex values to decimal
    for (i in modifiedIrCodeArray.indices) {
        // Values stay as raw counts here; sendTvIrCommand later multiplies them by the carrier
        // period.
        modifiedIrCodeArray[i] = modifiedIrCodeArray[i].toInt(16).toString()
    }

    // Add the frequency to the beginning of the array
    modifiedIrCodeArray.add(0, frequency.toString())

    // Join the elements back into a comma-separated string
    var result = ""
    for (code in modifiedIrCodeArray) {
        // Every element, including the last, gets a trailing comma, which callers strip with
        // dropLastWhile.
        result = result + code + ","
    }

    return result
}

fun Context.sendAcIrCommand(frequency: Int, command: String) {
    // Returns silently when the IR service is unavailable. The command must already be a list of
    // microsecond durations, because it is passed to transmit without scaling.
    val irManager = getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager ?: return

    // Ensure hw has IR capabilities and proceed with transmission
    CoroutineScope(Dispatchers.IO).launch {
        // Check if the device has an IR emitter
        if (irManager.hasIrEmitter()) {
            // Transmission runs off the main thread and the caller is never told of the outcome.
            // Any failure is only printed.
            try {
                val pattern = getCommandArray(command)
                Log.e(TAG, "sendAcIrCommand: $pattern")

                // Transmit the IR pattern
                irManager.transmit(frequency, pattern)

            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

fun Context.sendTvIrCommand(command: String) {
    // Obtain ConsumerIrManager instance
    val irManager = getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager

    // Ensure hw has IR capabilities and proceed with transmission
    CoroutineScope(Dispatchers.IO).launch {
        // Check if the device has an IR emitter
        if (irManager.hasIrEmitter()) {

            val myString = hex2dec(command)
            val patternArray = myString.split(",").dropLastWhile { it.isEmpty() }.toMutableList()

            // Extract frequency
            val freq = patternArray[0].toInt()
            // Calculate interval
            val intt = 1000000 / freq
            // Remove the frequency element
            patternArray.removeAt(0)
            // Process duration pattern
            for (i in patternArray.indices) {
                // intt is the carrier period in whole microseconds, truncated. At 38028 Hz it is
                // 26, so a count of 10 becomes 260 µs.
                patternArray[i] = (patternArray[i].toInt() * intt).toString()
            }
            var duration = ""
            for (cod in patternArray) {
                duration = duration + cod + ","
            }

            Log.d(TAG, "Frequency: $freq")
            Log.d(TAG, "Duration Pattern: $duration")
            val patternArr = duration.split(",").dropLastWhile { it.isEmpty() }.map {
                it.toInt()
            }.toIntArray()
            try {
                Log.e(TAG, "sendTvIrCommand: $patternArr")

                // Transmit the IR pattern
                irManager.transmit(freq, patternArr)

            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

@JvmName("hasIrEmitterOf")
fun hasIrEmitter(context: Context) = context.hasIrEmitter()

@JvmName("sendAcIrCommandOf")
fun sendAcIrCommand(context: Context, frequency: Int, command: String) = context.sendAcIrCommand(frequency, command)
