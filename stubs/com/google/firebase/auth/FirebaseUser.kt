// Stand-in for Firebase Authentication's user (see FirebaseAuth.kt).
package com.google.firebase.auth

class FirebaseUser
