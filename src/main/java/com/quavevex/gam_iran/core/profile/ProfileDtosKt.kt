package com.quavevex.gam_iran.core.profile
