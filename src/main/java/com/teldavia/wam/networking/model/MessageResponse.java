package com.teldavia.wam.networking.model;

/**
 * Answer of creating a post and of logging out: the same "message" body as Message.
 */
public class MessageResponse extends Message {
}
