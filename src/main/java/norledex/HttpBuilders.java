package norledex;

/**
 * The stages of an HttpClient request: a loaded url, then the form its answer is read in.
 */
public interface HttpBuilders {
    interface Loaded {
        interface ResponseLoader {
            HttpClient asJsonObject();
        }
    }
}
