/*
 * Stand-in for the usage-statistics schema library, which no public registry serves. It only
 * describes groups, events and their fields as the app declares them; nothing is logged or sent.
 */
package com.jetbrains.fus.reporting.schema

class EventLogGroup(val id: String, val version: Int, val type: Type, val description: String?) {
  enum class Type { COUNTER, STATE }

  private val registered = mutableListOf<BaseEventId>()

  /** The events in the order they were registered. */
  val events: List<BaseEventId> get() = registered

  private fun <E : BaseEventId> add(event: E): E = event.also { registered += it }

  fun registerEvent(eventId: String, description: String? = null): EventId =
    add(EventId(eventId, description, emptyList()))

  fun <T1> registerEvent(eventId: String, field1: EventField<T1>, description: String? = null): EventId1<T1> =
    add(EventId1(eventId, description, listOf(field1)))

  fun <T1, T2> registerEvent(
    eventId: String, field1: EventField<T1>, field2: EventField<T2>, description: String? = null
  ): EventId2<T1, T2> = add(EventId2(eventId, description, listOf(field1, field2)))

  fun <T1, T2, T3> registerEvent(
    eventId: String, field1: EventField<T1>, field2: EventField<T2>, field3: EventField<T3>, description: String? = null
  ): EventId3<T1, T2, T3> = add(EventId3(eventId, description, listOf(field1, field2, field3)))

  fun <T : ObjectDescription> registerEvent(eventId: String, fields: () -> T, description: String? = null): VarargEventId<T> =
    add(VarargEventId(eventId, description, fields().fields))
}

abstract class BaseEventId(val eventId: String, val description: String?, val fields: List<EventField<*>>)

class EventId(eventId: String, description: String?, fields: List<EventField<*>>) : BaseEventId(eventId, description, fields)

class EventId1<T1>(eventId: String, description: String?, fields: List<EventField<*>>) : BaseEventId(eventId, description, fields)

class EventId2<T1, T2>(eventId: String, description: String?, fields: List<EventField<*>>) : BaseEventId(eventId, description, fields)

class EventId3<T1, T2, T3>(eventId: String, description: String?, fields: List<EventField<*>>) : BaseEventId(eventId, description, fields)

class VarargEventId<T : ObjectDescription>(eventId: String, description: String?, fields: List<EventField<*>>) : BaseEventId(eventId, description, fields)

/**
 * A set of fields logged together by one vararg event; subclasses declare them with [field].
 */
abstract class ObjectDescription {
  private val declared = mutableListOf<EventField<*>>()

  val fields: List<EventField<*>> get() = declared

  protected fun <F : EventField<*>> field(field: F): F = field.also { declared += it }
}

open class EventField<T>(val name: String, val description: String? = null)

/**
 * A string field whose values are limited to [allowedValues], to matches of [regexp], or to the
 * named shared rule [regexpRef].
 */
class StringEventField(
  name: String,
  val allowedValues: List<String>? = null,
  val regexp: String? = null,
  val regexpRef: String? = null
) : EventField<String>(name)

/**
 * Allows the enum's constants, each reported through [transform].
 */
class EnumEventField<T : Enum<*>>(name: String, description: String?, enumClass: Class<T>, val transform: (T) -> String) :
  EventField<T>(name, description) {
  val allowedValues: List<String> = enumClass.enumConstants.map(transform)
}

object EventFields {
  fun <T : Enum<*>> Enum(name: String, enumClass: Class<T>, transform: (T) -> String = { it.toString() }) =
    EnumEventField(name, null, enumClass, transform)

  fun Boolean(name: String) = EventField<Boolean>(name)

  fun Int(name: String, description: String? = null) = EventField<Int>(name, description)

  fun Long(name: String) = EventField<Long>(name)

  fun String(name: String, allowedValues: List<String>) = StringEventField(name, allowedValues = allowedValues)

  fun StringValidatedByInlineRegexp(name: String, regexp: String) = StringEventField(name, regexp = regexp)

  fun StringValidatedByRegexp(name: String, regexpRef: String) = StringEventField(name, regexpRef = regexpRef)
}
