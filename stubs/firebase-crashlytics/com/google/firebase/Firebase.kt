// Stand-in for Firebase's KTX receiver object (see FirebaseCrashlytics.kt beside it).
package com.google.firebase

object Firebase
