package remote.control.universal.tv.remotecontrol

import android.app.Application

class RemoteApp : Application()
