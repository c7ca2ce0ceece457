package com.quavevex.gam_iran.core.hydration
