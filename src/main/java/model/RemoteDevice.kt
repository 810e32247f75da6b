package model

// One IR remote model: its name, manufacturer and the command of each action, as
// Pair(frequency, code). TV rows have no frequency (-1); callers read the map as
// commands, actions or keys.
data class RemoteDevice(
    val name: String,
    val manufacturer: String,
    val commands: HashMap<String, Pair<Long, String>>
) {
    val actions get() = commands
    val keys get() = commands
}
