package topic;

import app.bean.follow.Topic;

/**
 * A topic attached to a post being published, or one returned by the topic endpoints: the id and
 * title of a Topic.
 */
public class TopicItem extends Topic {
}
