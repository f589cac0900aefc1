/*
 * Declares the app's music service, taking all behaviour from BaseMusicService.
 */
package com.belsatra.futuremail.service;

import com.example.threelibrary.service.BaseMusicService;

public class MusicService extends BaseMusicService {

}
