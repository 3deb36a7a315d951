package draft

/**
 * The answer of the draft-saving request (POST news/drafts): its data is a plain string, as the
 * video screen also reads it.
 */
typealias DraftResponse = String
