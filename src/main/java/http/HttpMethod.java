package http;

/**
 * The HTTP verb of a request that a screen sends through its base class (sendRequest, toggleFollow).
 * DELETE undoes what POST or GET sets (a follow, a like, a collection).
 */
public enum HttpMethod {
    GET,
    POST,
    DELETE
}
