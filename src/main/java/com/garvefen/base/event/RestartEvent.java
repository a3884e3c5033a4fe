/*
 * Empty LiveEventBus event type; it carries no data, only its class.
 */
package com.garvefen.base.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class RestartEvent implements LiveEvent {
}
