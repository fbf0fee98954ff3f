package app.request

import app.network.request.RequestTask
import app.network.request.ResultCallback
import app.network.wire.LikeRequest
import app.network.wire.PageRequest
import app.proto.LiuLiuXCommentProto
import lib.proto.model.request.RequestManager

/**
 * Comment likes of the logged-in user, answered as a LiuLiuXCommentProto. Each returns false when
 * the request could not be sent, and the callback then hears nothing.
 */
object CommentRequests {
    const val COMMAND_LIKE_COMMENT = "like/comment"
    const val COMMAND_COMMENT_LIKES = "like/comment/list"

    /** Likes a comment; a like cannot be taken back. */
    fun sendLike(commentId: Long, callback: ResultCallback): Boolean {
        val request = LikeRequest.newBuilder().setId(commentId).build()
        return RequestManager.getInstance().post(COMMAND_LIKE_COMMENT, request, LiuLiuXCommentProto.parser(), RequestTask(callback))
    }

    /** The ids of every comment the user has liked. */
    fun requestCommentLikes(callback: ResultCallback): Boolean {
        return RequestManager.getInstance().post(COMMAND_COMMENT_LIKES, PageRequest.getDefaultInstance(),
            LiuLiuXCommentProto.parser(), RequestTask(callback))
    }
}
