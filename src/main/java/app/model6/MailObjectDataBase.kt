/*
 * Generic BaseEntity subclass whose data payload is a single T value rather than a list.
 */
package app.model6

import model.BaseEntity

data class MailObjectDataBase<T> (val data: T) : BaseEntity()
