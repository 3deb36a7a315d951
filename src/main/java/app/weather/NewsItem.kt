/*
 * Mutable holder of a news entry's title, content and release time, all strings.
 */
package app.weather

class NewsItem (
    var content: String,
    var releaseTime: String,
    var title: String
)
