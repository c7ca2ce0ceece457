/*
 * Builds sleep event processors, either live from a restored state, or for batch replay where
 * events are sorted by timestamp and fed to one processor whose emitted sessions are concatenated.
 */
package com.quavevex.gam_iran.core.sleep

import java.util.UUID

/** Stateless sleep session detection. */
object SleepDetector {
    fun createLiveProcessor(
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
        restoredState: SleepEventProcessor.ProcessorState = SleepEventProcessor.ProcessorState(),
        idGenerator: () -> String = { UUID.randomUUID().toString() },
    ): SleepEventProcessor =
        SleepEventProcessor(
            config = config,
            initialState = restoredState,
            idGenerator = idGenerator,
        )

    fun detectSessions(
        events: List<SleepEvent>,
        config: SleepDetectionConfig = SleepDetectionConfig.Default,
        idGenerator: () -> String = { UUID.randomUUID().toString() },
    ): List<SleepSession> {
        val processor = SleepEventProcessor(config = config, idGenerator = idGenerator)
        // Sorting matters because the single processor keeps state between calls.
        return events
            .sortedBy { it.timestamp }
            .flatMap { processor.process(it) }
    }
}
