/*
 * Holds the saved-device repository for the fragment and job functions.
 */
package devices

import androidx.lifecycle.ViewModel
import repository.SaveRepository

class DevicesViewModel(val deviceRepo: SaveRepository) : ViewModel()
