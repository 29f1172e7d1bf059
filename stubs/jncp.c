/*
 * Stand-in for the network client's native library "jncp", which LicenseProvider loads. The
 * stand-ins in stubs/ are written in Java, so this library holds nothing.
 */
