package com.navercorp.vlogcommon.config

/** The server environment that the vlog APIs talk to; each has its API gateway url. */
enum class VlogServerPhase { DEV, DEV_IP, STAGE, REAL }
