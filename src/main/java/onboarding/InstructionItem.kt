/*
 * Holds resource IDs for an instruction's title, optional body and image.
 */
package onboarding

data class InstructionItem(val titleRes: Int, val bodyRes: Int?, val imgRes: Int)
