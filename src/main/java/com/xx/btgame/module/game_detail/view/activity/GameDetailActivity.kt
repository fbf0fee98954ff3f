package com.xx.btgame.module.game_detail.view.activity

/** The game detail screen Navigator opens: the detail page with the app's factory. */
class GameDetailActivity : BaseGameDetailActivity()
