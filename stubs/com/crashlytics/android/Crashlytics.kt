// Stand-in for Crashlytics crash reporting (not served here): a kit for Fabric that reports nothing.
package com.crashlytics.android

class Crashlytics
