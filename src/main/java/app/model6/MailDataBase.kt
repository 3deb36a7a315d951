/*
 * Generic BaseEntity subclass whose data payload is a list of T items.
 */
package app.model6

import model.BaseEntity

data class MailDataBase<T> (val data: List<T>) : BaseEntity()
